// Stand-in for tc.a_2, an R8-named Firebase component type (its class is the key the factory looks up).
package tc

class a_2
