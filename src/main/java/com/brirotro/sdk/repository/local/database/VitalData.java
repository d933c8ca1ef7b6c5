/*
 * Row type for the vital data table: it adds no fields of its own and only passes an IVitalData or
 * a formatted JSON result to SampleData's constructors.
 */
package com.brirotro.sdk.repository.local.database;

import com.brirotro.sdk.data.DataJsonConverter;
import com.brirotro.sdk.model.SampleData;
import com.brirotro.sdk.model.common.IVitalData;

import java.io.Serializable;

/**
 * Data POJO of VitalData Table in database.
 */
public class VitalData extends SampleData implements Serializable {

    public VitalData(IVitalData vitalData) {
        super(vitalData);
    }

    public VitalData(DataJsonConverter.DataFormated dataFormated) {
        super(dataFormated);
    }

    public VitalData() {

    }
}
