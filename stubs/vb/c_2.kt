// Stand-in for vb.c_2, Firebase App Check's reCAPTCHA provider (R8 name): a the reCAPTCHA action it runs.
package vb

class c_2(@JvmField val a: Any?)
