/*
 * Empty generic marker interface parameterised by a type T.
 */
package net.quavato.aqnc.base;

public interface Typed<T> {
}
