/*
 * Holds one follow record: its id, the id on the user side, the id followed, a review string and
 * the update time kept as a raw string. It also nests snapshots of both users with name, location,
 * rating, follow counts, contact and image fields. The outer bean and both nested types expose
 * getters only, so callers can read a record through them but cannot change it.
 */
package com.welberix.buyfriends.http.entity;

/**
 * Entity class for following user information
 * Represents user follow data
 */
public final class FollowingBean {

    private int id;
    private String updatedAt;
    private int userId;
    private int followingId;
    private String review;
    private FollowerUser user;
    private FollowingUser followingUser;

    /**
     * Snapshot of the user on the followed side. It has the same fields and getters as
     * FollowerUser but is a separate type, so code cannot pass one where the other is expected.
     */
    public static final class FollowingUser {
        private int id;
        private double lat;
        private double lng;
        private String firstName;
        private String lastName;
        private float rating;
        private int followings;
        private int followers;
        private String street;
        private String phone;
        private String city;
        private String imageURL;

        public final String getCity() {
            return city;
        }

        public final String getFirstName() {
            return firstName;
        }

        public final String getImageURL() {
            return imageURL;
        }

        public final String getLastName() {
            return lastName;
        }

        public final float getRating() {
            return rating;
        }
    }

    /**
     * Snapshot of the user held in the user field; rating is a float and is 0 when it was never
     * assigned.
     */
    public static final class FollowerUser {
        private int id;
        private double lat;
        private double lng;
        private String firstName;
        private String lastName;
        private float rating;
        private int followings;
        private int followers;
        private String street;
        private String phone;
        private String city;
        private String imageURL;

        public final String getCity() {
            return city;
        }

        public final String getFirstName() {
            return firstName;
        }

        public final String getImageURL() {
            return imageURL;
        }

        public final String getLastName() {
            return lastName;
        }

        public final float getRating() {
            return rating;
        }
    }


    public final FollowingUser getFollowingUser() {
        return followingUser;
    }

    public final String getReview() {
        return review;
    }

    public final String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Returns the nested user object, which stays null unless assigned, so callers should check it
     * before calling its getters.
     */
    public final FollowerUser getUser() {
        return user;
    }

    public final int getUserId() {
        return userId;
    }


}
