package me.garberix.catchup.configurations.enums;

/**
 * An enum representing the different modes of rounding.
 *
 */
public enum RoundMode {
    /**
     * Round up to the nearest integer.
     */
    UP,
    /**
     * Round down to the nearest integer.
     */
    DOWN,
}
