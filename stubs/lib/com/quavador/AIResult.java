/*
 * Stand-in for the speech SDK's result (com.quavador): type 0 carries JSON text.
 */
package com.quavador;

public class AIResult {
    private final int resultType;
    private final Object resultObject;

    public AIResult(int resultType, Object resultObject) {
        this.resultType = resultType;
        this.resultObject = resultObject;
    }

    public int getResultType() {
        return resultType;
    }

    public Object getResultObject() {
        return resultObject;
    }
}
