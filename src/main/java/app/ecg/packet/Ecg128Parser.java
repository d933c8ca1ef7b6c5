package app.ecg.packet;

/**
 * Payload parser that DataParser picks by sampling frequency: 128-sample records.
 */
public class Ecg128Parser extends EcgReceiverV1 {
}
