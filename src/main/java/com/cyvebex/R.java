package com.cyvebex;

import anywheresoftware.b4a.BA;

public class R
{
	public static final class styleable
	{
		// Styleable entries are not resources: the array holds the attr ids, the constants are
		// the indices into it.
		public static int BatteryView_charging = 0;
		public static int BatteryView_showValue = 1;
		public static int BatteryView_level = 2;
		public static int BatteryView_warningLevel = 3;
		public static int[] BatteryView = new int[] { BA.applicationContext.getResources().getIdentifier("charging", "attr", BA.packageName),
													BA.applicationContext.getResources().getIdentifier("showValue", "attr", BA.packageName),
													BA.applicationContext.getResources().getIdentifier("level", "attr", BA.packageName),
													BA.applicationContext.getResources().getIdentifier("warningLevel", "attr", BA.packageName) };
	}
}
