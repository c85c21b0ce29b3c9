/*
 * A single constant, so every server config carries the same mode.
 */
package model;

/**
 * Cache use of a server config; DEFAULT always goes to the network.
 */
public enum CacheStrategy {
    DEFAULT
}
