/*
 * Empty class with no fields; an instance conveys nothing beyond its type.
 */
package com.oblevel.app.ui.data.event;

public class InfoUpdateEvent {
}
