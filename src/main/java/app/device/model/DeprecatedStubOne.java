/*
 * A deprecated Serializable type with no fields, so its instances carry no data.
 */
package app.device.model;

import java.io.Serializable;

@Deprecated
public class DeprecatedStubOne implements Serializable {
	private static final long serialVersionUID=1L;
}
