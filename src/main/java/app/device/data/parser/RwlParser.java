/*
 * Reads each byte as unsigned and maps 0xFF to -1.
 */
package app.device.data.parser;

import com.brirotro.sdk.common.utils.log.VitalLog;

public class RwlParser implements Parser {
	public static final String TAG = "RWLParser";

	@Override
	public int[] parse(byte[] rwlBytes) {
		int[] rwl = new int[rwlBytes.length];
		for (int i = 0; i < rwl.length; i++) {
			rwl[i] = rwlBytes[i] & 0xFF;
			rwl[i] = rwl[i] == 0xFF ? -1 : rwl[i];
		}
		int errorRwl=-1;
		// A value right after a -1 is also set to -1 and logged, e.g. [5, 0xFF, 7] gives [5, -1,
		// -1].
		for (int i = 1; i < rwl.length; i++) {
					if(rwl[i-1]<0&&rwl[i]>=0){
						errorRwl=rwl[i];
						rwl[i]=-1;
						VitalLog.e(TAG,"error rwl: "+errorRwl);
					}
		}
		return rwl;
	}
}
