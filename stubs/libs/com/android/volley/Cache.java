// Stand-in for the Volley (VolleyPlus shape) HTTP library, written for this project.
package com.android.volley;

import java.util.Map;

/** Cache metadata of an answer. The stand-in queue stores no answers; the entry only describes one. */
public interface Cache {

    class Entry {
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;
        public Map<String, String> responseHeaders;
    }
}
