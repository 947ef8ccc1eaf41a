/*
 * Declares an empty package-private class with no members.
 */
package com.jalmeno.feed;

class FeedStub {

}
