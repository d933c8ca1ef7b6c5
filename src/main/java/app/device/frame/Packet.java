/*
 * Chunked packet contract: configure resets state before appendPayload, fillCrc parses what was
 * appended, and toMap reads what fillCrc parsed.
 */
package app.device.frame;

import app.device.protocol.FrameCollector;

import java.util.Map;

public interface Packet {
    void configure(int frameHeaderSize, int maxFrameSize, int packetLength);

    boolean matchesIndex(byte[] data);

    void appendPayload(byte[] data);

    Map<String, Object> toMap();

    void fillCrc(FrameCollector frameCollector);
}
