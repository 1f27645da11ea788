package com.ralravio.cvresource;

public final class R {
    private R() {}
}
