package filenet.vw.toolkit.utils.uicontrols.theme;

import filenet.vw.toolkit.utils.resources.VWResource;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

/**
 * The programs' own Metal theme: steel blue selections and headers on light grey.
 */
public class VWWorkplaceXTTheme extends DefaultMetalTheme
{
	private static final ColorUIResource PRIMARY1 = new ColorUIResource(41, 74, 112);
	private static final ColorUIResource PRIMARY2 = new ColorUIResource(96, 134, 178);
	private static final ColorUIResource PRIMARY3 = new ColorUIResource(184, 204, 228);
	private static final ColorUIResource SECONDARY3 = new ColorUIResource(232, 234, 238);

	/**
	 * Returns the theme's name.
	 *
	 * @return The name.
	 */
	public String getName()
	{
		return VWResource.s_themeName;
	}

	protected ColorUIResource getPrimary1()
	{
		return PRIMARY1;
	}

	protected ColorUIResource getPrimary2()
	{
		return PRIMARY2;
	}

	protected ColorUIResource getPrimary3()
	{
		return PRIMARY3;
	}

	protected ColorUIResource getSecondary3()
	{
		return SECONDARY3;
	}
}
