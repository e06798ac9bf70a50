package com.jalrevio.vela;

// This module declares no binding layouts of its own: core's mapper answers for it.
public class DataBinderMapperImpl extends com.jalrevio.core.DataBinderMapperImpl {
}
