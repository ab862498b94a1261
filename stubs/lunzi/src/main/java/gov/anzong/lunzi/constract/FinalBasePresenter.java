/* Stand-in for the unserved gov.anzong.lunzi helper library: the presenter base type. */
package gov.anzong.lunzi.constract;

public abstract class FinalBasePresenter {
}
