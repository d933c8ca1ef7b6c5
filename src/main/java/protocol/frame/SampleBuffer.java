/*
 * Extends the SDK SampleData with two growable byte buffers, an index list, a count and a closed
 * flag.
 */
package protocol.frame;

import com.brirotro.sdk.model.SampleData;

import java.io.Serializable;
import java.util.ArrayList;

import org.apache.commons.lang3.ArrayUtils;

public class SampleBuffer extends SampleData implements Serializable {
    public byte[] data;

    public byte[] tail;

    public ArrayList<Integer> indexes;

    public int count;

    public boolean closed = false;

    public void append(byte[] bytes) {
        if (data == null) {
            data = new byte[0];
        }
        // ArrayUtils.addAll returns a new array holding the old contents followed by bytes, so
        // data [1,2] plus [3] gives [1,2,3].
        data = ArrayUtils.addAll(data, bytes);
    }

    public void appendTail(byte[] bytes) {
        if (tail == null) {
            tail = new byte[0];
        }
        tail = ArrayUtils.addAll(tail, bytes);
    }
}
