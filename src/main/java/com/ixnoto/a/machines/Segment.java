/*
 * Holds two target vectors and the distance between them, computed once when constructed; angle
 * stays 0.
 */
package com.ixnoto.a.machines;

final class Segment {

    public TargetVector start, end;
    public float length;
    public float angle;

    public Segment (final TargetVector start, final TargetVector end){
        this.start = start;
        this.end = end;
        this.length = (float)Math.sqrt(
        				(end.x - start.x) * (end.x - start.x) +
        				(end.y - start.y) * (end.y - start.y));
    }
}
