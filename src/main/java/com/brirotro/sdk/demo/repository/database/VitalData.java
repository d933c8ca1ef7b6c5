/*
 * Serializable subclass of SampleData whose three constructors each only forward to the matching
 * superclass constructor, taking an IVitalData, a DataJsonConverter.DataFormated value, or
 * nothing.
 */
package com.brirotro.sdk.demo.repository.database;

import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.IVitalData;

import java.io.Serializable;

public class VitalData extends SampleData implements Serializable {
    public VitalData(IVitalData data) {
        super(data);
    }

    public VitalData(DataJsonConverter.DataFormated dataFormated) {
        super(dataFormated);
    }

    public VitalData() {
        super();
    }
}
