package app.ecg.packet;

/**
 * Payload parser that DataParser picks for 250 Hz devices without heart rate. The tree holds no
 * separate 250-sample layout without heart rate, so it uses the same reassembly as EcgHrParser.
 */
public class EcgNoHrParser extends EcgReceiverV2 {
}
