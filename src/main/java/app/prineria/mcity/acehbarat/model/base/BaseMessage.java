package app.prineria.mcity.acehbarat.model.base;

/**
 * The server's answer to a form: whether it was done, and its message.
 */
public class BaseMessage {
    private boolean status;
    private String msg;

    public boolean isStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
