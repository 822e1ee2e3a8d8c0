/*
 * Mutable record of a status code, starting at 0, and an exception for one result source. It
 * offers plain setters and getters with no checks.
 */
package CalreRa;

class ResultStatus {

    private ResultSource owner;

    private int status;
    private Exception error;

    public ResultStatus(ResultSource owner) {
        this.owner = owner;
        status = 0;
    }

    public void setStatus(int s) {
        status = s;
    }

    public void setError(Exception e) {
        error = e;
    }

    public int getStatus() {
        return status;
    }

    public Exception getError() {
        return error;
    }
}
