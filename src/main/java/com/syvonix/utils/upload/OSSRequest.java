/*
 * Declares an empty class with no fields or methods.
 */
package com.syvonix.utils.upload;

public class OSSRequest {
}
