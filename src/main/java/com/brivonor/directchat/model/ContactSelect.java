package com.brivonor.directchat.model;

/**
 * A contact with the numbers, e-mail addresses, postal addresses and web sites read for it.
 */
public class ContactSelect {
    private String contactId;
    private String name;

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public class PhoneNumber {
        private boolean selected;
        private String label;
        private String phone;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public class EmailAddress {
        private boolean selected;
        private String label;
        private String email;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }

    public class Address {
        private boolean selected;
        private String label;
        private String formattedAddress;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }
    }

    public class WebSite {
        private boolean selected;
        private String label;
        private String url;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
