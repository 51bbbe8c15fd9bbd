package com.zalnotec.android.billing.api;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get those by calling
 * {@link #getResponse} and {@link #getMessage()}, respectively. You
 * can also inquire whether a result is a success or a failure by
 * calling {@link #isSuccess()} and {@link #isFailure()}.
 */
public class IabResult {
    String message;
    int response;
    public IabResult(int response, String message) {
        this.response = response;
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        }
        else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    
    /**
     *  Returns the numeric response code.
     * @return The response code.
     */
    public int getResponse() {
        return response;
    }
    
    /**
     * Returns human-readable description of the result.
     * @return A string representing this result.
     */
    public String getMessage() {
        return message;
    }
    
    /**
     * Returns whether the result was a success or not.
     * @return True if the result was a success, false otherwise.
     */
    public boolean isSuccess() {
        return response == 0;
    }
    
    /**
     * Returns whether the results was a failure or not.
     * @return True if the result was a failure, false otherwise.
     */
    public boolean isFailure() {
        return !isSuccess();
    }
    public String toString() {
        return "IabResult: " + getMessage();
    }
}
