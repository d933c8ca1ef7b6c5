package app.ecg.packet;

/**
 * Payload parser that DataParser picks by sampling frequency: 250-sample records with heart rate.
 */
public class EcgHrParser extends EcgReceiverV2 {
}
