/* Stand-in for the in-app billing library: the result of a billing call; response 0 is success. */
package com.a.a.a.a;

public class k {
    private final int response;

    public k(int response) {
        this.response = response;
    }

    public boolean b() {
        return response == 0;
    }
}
