/*
 * Pairs a session's id with its display name, both set once by the constructor.
 */
package bean;

/** A teaching session (e.g. Morning). */
public class SessionMasterBean {
    public int SessionId;
    public String SessionName;

    public SessionMasterBean(int SessionId, String SessionName) {
        this.SessionId = SessionId;
        this.SessionName = SessionName;
    }
}
