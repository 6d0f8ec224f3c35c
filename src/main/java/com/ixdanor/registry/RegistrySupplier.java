/*
 * get() returns the stored value itself; nothing is looked up or computed lazily.
 */
package com.ixdanor.registry;

import java.util.function.Supplier;

/**
 * Holds an already registered object and hands it out as a Supplier.
 */
public record RegistrySupplier<T>(T value) implements Supplier<T> {
    @Override
    public T get() {
        return value;
    }
}
