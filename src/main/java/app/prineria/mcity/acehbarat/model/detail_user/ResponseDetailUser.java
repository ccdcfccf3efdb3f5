/*
 * Gson holder for the user detail answer; id has only a getter, while the other four fields also
 * have setters, so a copy can be edited in place without changing which user it names.
 */
package app.prineria.mcity.acehbarat.model.detail_user;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's details, as the user detail request answers them.
 */
public class ResponseDetailUser {
    private String id;
    private String username;
    private String name;
    private String email;
    @SerializedName("phone_number")
    private String phoneNumber;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
