package app.prineria.mcity.acehbarat.model.user;

import java.io.Serializable;

/**
 * What the register form starts from: known name and email, and the linked social accounts
 * (empty for a plain account).
 */
public class Register implements Serializable {
    private String email = "";
    private String name = "";
    private String facebookId = "";
    private String gplusId = "";
    private String memberType = "member";

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }

    public String getFacebookId() {
        return facebookId;
    }

    public String getGplusId() {
        return gplusId;
    }

    public String getMemberType() {
        return memberType;
    }
}
