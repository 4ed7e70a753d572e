// Stand-in for the OkGo 3 API, written from this app's calls; runs on OkHttp 3.
package com.lzy.okgo.cache;

public enum CacheMode {
    NO_CACHE
}
