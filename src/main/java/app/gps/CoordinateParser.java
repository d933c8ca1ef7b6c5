package app.gps;

public class CoordinateParser {
	// Converts a "ddmm.mmmm" value with a trailing hemisphere letter to signed decimal degrees
	public static double parseCoordinate(String value, String direction ) {
		if (!value.equalsIgnoreCase("0.0E") && !value.equalsIgnoreCase("0.0N")) {
			// Minutes start two digits before the dot, e.g. "3150.5000N" gives 31 + 50.5/60 =
			// 31.8417.
			int pos = value.indexOf(".") - 2;
			// No dot, or fewer than three digits before it, yields 0.
			if(pos <= 0) {
				return 0;
			}
			double latitude = Integer.parseInt(value.substring(0, pos)) + Double.parseDouble(value.substring(pos,value.length()-1)) / 60;
			String last = value.substring(value.length()-1);
			if(last.equalsIgnoreCase(direction)) {
				return latitude;
			} else {
				return -latitude;
			}
		}
		return 0;
	}
}
