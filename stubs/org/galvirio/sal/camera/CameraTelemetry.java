// Stand-in for SAL's generated base of the camera telemetry topic classes.
package org.galvirio.sal.camera;

/**
 * The common type of every camera telemetry topic.
 */
public abstract class CameraTelemetry {
}
