/*
 * Holds a place as a set of String fields with plain accessors, and a nested PlaceDetail for
 * named, coded entries that also carry an int count. No accessor checks or converts anything, so
 * unset strings stay null.
 */
package app.almanac.model;

public class PlaceInfo {
    String id;
    String type;
    String address;
    String name;
    /**
     * Image and url are plain strings. Nothing here parses them or checks that they form valid
     * addresses.
     */
    String image;
    String phone;
    String url;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPhone() {
        return phone;
    }

    public String getUrl() {
        return url;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * No field links a PlaceDetail to a PlaceInfo, so any pairing between them is kept by the
     * calling code.
     */
    public static class PlaceDetail {
        String name;
        String code;

        String description;
        /**
         * Count is a primitive int, so an entry never given a count reads as 0, which cannot be
         * told apart from a real zero.
         */
        int count;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
