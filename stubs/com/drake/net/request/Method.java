// Stand-in for Net (com.drake.net): the HTTP methods a request can use.
package com.drake.net.request;

public enum Method { GET, HEAD, OPTIONS, TRACE, DELETE, PUT, POST, PATCH }
