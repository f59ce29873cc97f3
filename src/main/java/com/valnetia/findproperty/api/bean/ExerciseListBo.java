/*
 * Gson target for an activity row: its title and an ad name, both strings.
 */
package com.valnetia.findproperty.api.bean;

public class ExerciseListBo {
    private String ActTitle;
    private String AdName;

    public String getActTitle() {
        return ActTitle;
    }

    public String getAdName() {
        return AdName;
    }
}
