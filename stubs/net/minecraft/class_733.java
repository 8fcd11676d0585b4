// Game stand-in: TrackingEmitter.
package net.minecraft;

public class class_733 extends class_703 {
}
