package filenet.vw.toolkit.utils;

import util.IVWBuildInfo;

/**
 * Holds the build stamp information for this module.
 */
public class VWBuildStamp implements IVWBuildInfo
{
   /**
    * current build version
    */
   public static final String buildVersion = "4.5.1.0";

   /**
    * build date
    */
   public static final String buildDate = "07/24/2009 18:25:41";
   
   /**
    * build date mask
    */
   public static final String buildDateMask = "MM/dd/yyyy HH:mm:ss";  

   /**
    * build line
    */
   public static final String buildLine = "pui451.075 ";

   /**
    * jar version
    */
   public static final String jarVersion = "4.5.1.100";
      
   /**
    * get the jar version.
    * 
    * @return The jar version.
    */
   public String getJarVersion()
   {
      // This instance accessor satisfies IVWBuildInfo and returns the shared static jarVersion.
      return jarVersion;
   }
   
   /**
    * Prints the build stamp information.
    */
   public static void main(String[] args)
   {
      System.out.println("Release: " + buildVersion);
      System.out.println("\u00a9 Copyright Sample Corp. 1999, 2009 All Rights Reserved.");
      System.out.println("Product: P8 Process Engine");
      System.out.println("Build version: " + buildVersion);
      System.out.println("Build date: " + buildDate);
      System.out.println("Build line: " + buildLine);
      System.out.println("Jar Version: " + jarVersion);

      // This prints the literal build line pattern, not the buildLine field used above.
      System.out.println("Release " + buildVersion + ", pui451.xxx");
   }
}
