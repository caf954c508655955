package com.ixnoto.apparatus;

/** a holder of nothing */
public final class EmptyHolder {
}
