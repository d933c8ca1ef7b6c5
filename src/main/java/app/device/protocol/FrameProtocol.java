/*
 * Declares the header byte values a protocol handles and its printable label.
 */
package app.device.protocol;

public interface FrameProtocol {

    public int[] getHeaders();

    public String getHeaderHex();
}
