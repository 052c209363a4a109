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

    /**
     * What each number, e-mail address, postal address and web site has: whether it is picked,
     * and the label of its type.
     */
    public class Detail {
        private boolean selected;
        private String label;

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }

    public class PhoneNumber extends Detail {
        private String phone;

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }

    public class EmailAddress extends Detail {
        private String email;

        public void setEmail(String email) {
            this.email = email;
        }
    }

    public class Address extends Detail {
        private String formattedAddress;

        public void setFormattedAddress(String formattedAddress) {
            this.formattedAddress = formattedAddress;
        }
    }

    public class WebSite extends Detail {
        private String url;

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
