/*
 * User profile data built only through UserInfoBuilder, whose private constructor copies each
 * builder field. The instance keeps a reference to the builder's own permission set, so
 * permissions added through the same builder after build also appear in the built object.
 * getFullName is the only getter that derives its value rather than returning a stored field.
 */
package com.valtalia.enews.authentication;

import java.util.HashSet;
import java.util.Set;

/**
 * Class for showing the user logged in information
 * It is initialized with {@link UserInfoBuilder}
 */
public final class CCIUserInfo {
    private final String email;
    private final String salutation;
    private final String firstName;
    private final String lastName;
    private final String fullName;
    private final String userId;
    private final String password;
    private final boolean superUser;
    private Set<String> permissions;

    /**
     * The password is stored exactly as given to the builder; superUser is false unless the
     * builder set it.
     */
    private CCIUserInfo(UserInfoBuilder builder) {
        this.email = builder.getEmail();
        this.salutation = builder.getSalutation();
        this.firstName = builder.getFirstName();
        this.lastName = builder.getLastName();
        this.fullName = builder.getFullName();
        this.userId = builder.getUserId();
        this.password = builder.getPassword();
        this.permissions = builder.getPermissions();
        this.superUser = builder.superUser();
    }

    public String getEmail() {
        return email;
    }

    public Set<String> getPermissions() {
        return permissions;
    }

    public boolean isSuperUser(){
        return superUser;
    }

    public String getSalutation() {
        return salutation;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }

    /**
     * An explicit non-empty fullName wins. Otherwise each non-empty part is appended after a
     * space, so first "Ana" and last "Lee" give " Ana Lee" with a leading space, and a missing
     * first name gives " Lee".
     */
    public String getFullName() {
        if (this.fullName != null && !this.fullName.isEmpty()) {
            return this.fullName;
        }

        StringBuilder userFullName = new StringBuilder();
        if (this.firstName != null && !this.firstName.isEmpty()) {
            userFullName.append(" ").append(this.firstName);
        }

        if (this.lastName != null && !this.lastName.isEmpty()) {
            userFullName.append(" ").append(this.lastName);
        }

        // If fullName, firstName and lastName are all null or empty, the result is an empty
        // string, not null.
        return userFullName.toString();
    }

    public static class UserInfoBuilder {
        /**
         * The set starts empty, so getPermissions never returns null even when permissions is
         * never called.
         */
        private Set<String> permissions = new HashSet<>();
        private String email;
        private String salutation;
        private String firstName;
        private String lastName;
        private String fullName;
        private String userId;
        private String password;
        private boolean superUser = false;

        public CCIUserInfo build() {
            return new CCIUserInfo(this);
        }

        public UserInfoBuilder userId(String userId) {
            this.userId = userId;
            return this;
        }

        public UserInfoBuilder email(String email) {
            this.email = email;
            return this;
        }

        public UserInfoBuilder salutation(String salutation) {
            this.salutation = salutation;
            return this;
        }

        public UserInfoBuilder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public UserInfoBuilder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public UserInfoBuilder fullName(String fullName) {
            this.fullName = fullName;
            return this;
        }

        public UserInfoBuilder passWord(String password) {
            this.password = password;
            return this;
        }

        /**
         * This merges into the existing set rather than replacing it, so repeated calls accumulate
         * and duplicate entries collapse; a null argument makes addAll throw NullPointerException.
         */
        public UserInfoBuilder permissions(Set<String> premiumPermissions) {
            this.permissions.addAll(premiumPermissions);
            return this;
        }

        public UserInfoBuilder superUser(boolean isSuperUser) {
            this.superUser = isSuperUser;
            return this;
        }

        private String getEmail() {
            return email;
        }

        private String getSalutation() {
            return salutation;
        }

        private String getFirstName() {
            return firstName;
        }

        private String getLastName() {
            return lastName;
        }

        private String getFullName() {
            return fullName;
        }

        private String getUserId() {
            return userId;
        }

        public String getPassword() {
            return password;
        }

        public Set<String> getPermissions() {
            return permissions;
        }

        /**
         * This overload takes no argument and reads the flag; superUser(boolean) sets it.
         */
        public boolean superUser(){
            return superUser;
        }
    }

}
