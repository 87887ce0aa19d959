package model;

import java.io.Serializable;

/** A beacon region. */
public class Region implements Serializable {
}
