/*
 * Serializable user record with public fields and matching getters and setters. It declares no
 * serialVersionUID, so the JVM derives one from the class shape, and adding, removing or retyping
 * a field makes earlier serialized instances unreadable.
 */
package ps.intro.GSHAREtv.model;

import java.io.Serializable;

public class TUser implements Serializable {

    /**
     * Defaults to 0 until set.
     */
    public int id;
    public String code;
    public String activationUsername;
    public String activationPassword;
    public String name;
    public String password;
    public String avatar;
    /**
     * Held as a plain int; this class checks no range for it.
     */
    public int type;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getActivationUsername() {
        return activationUsername;
    }

    public void setActivationUsername(String activationUsername) {
        this.activationUsername = activationUsername;
    }

    public String getActivationPassword() {
        return activationPassword;
    }

    public void setActivationPassword(String activationPassword) {
        this.activationPassword = activationPassword;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
