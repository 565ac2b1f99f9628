// Stand-in for the iFlytek MSC SDK's evaluation result (vendor download, not served): the result XML.
package com.iflytek.cloud;

public class EvaluatorResult {
    private final String mResultString;

    public EvaluatorResult(String resultString) {
        mResultString = resultString;
    }

    public String getResultString() {
        return mResultString;
    }
}
