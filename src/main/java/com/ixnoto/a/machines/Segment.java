package com.ixnoto.a.machines;

final class Segment {

    public TargetVector start, end;
    public float length;
    public float angle;

    public Segment (final TargetVector start, final TargetVector end){
        this.start = start;
        this.end = end;
        // Straight-line distance between the end points. Example: (0,0) to (3,4) gives 5.
        this.length = (float)Math.sqrt(
        				(end.c - start.c) * (end.c - start.c) +
        				(end.d - start.d) * (end.d - start.d));
    }
}
