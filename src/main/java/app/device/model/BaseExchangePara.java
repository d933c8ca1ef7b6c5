package app.device.model;

import java.io.Serializable;

/**
 * Base of the exchange-data parameters: carries the sport type that the subclasses' sportType
 * mirrors.
 */
public class BaseExchangePara implements Serializable {
    private static final long serialVersionUID = 1L;

    public int type;
}
