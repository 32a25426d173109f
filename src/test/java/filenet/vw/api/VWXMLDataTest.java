/*
 * Checks that XML data made as runtime data refuses new schema and element names while design-time
 * data accepts them, and that a refusal leaves the XML text unchanged.
 */
package filenet.vw.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class VWXMLDataTest
{
	@Test
	void runtimeDataRefusesNewSchemaNames() throws Exception
	{
		VWXMLData design = new VWXMLData("<a/>", "schema", "a");
		design.setSchemaName("other");
		assertEquals("other", design.getSchemaName());

		// The fourth argument, true, makes this the runtime data.
		VWXMLData runtime = new VWXMLData("<a/>", "schema", "a", true);
		VWException e = assertThrows(VWException.class, () -> runtime.setSchemaName("other"));
		assertEquals("Can't set schema name at runtime.  Schema name can only be set at design time.", e.getMessage());
		assertEquals("vw.api.VWSchemaCantSetSchemaNameAtRuntime", e.getKey());
		assertThrows(VWException.class, () -> runtime.setElementName("b"));
		// The refused setters left the XML text as it was.
		assertEquals("<a/>", runtime.toString());
	}
}
