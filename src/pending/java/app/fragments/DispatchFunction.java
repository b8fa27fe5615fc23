/*
 * Serves several call sites as one Function1: actionId picks the behavior, and first and second
 * hold the objects that behavior casts and uses. Most cases read the argument as an index into the
 * list in second and hand the element, sometimes with its index, to the callable in first. Case 3
 * handles a throwable, and case 5 builds a new y1.b_2 with a fresh id.
 */
package app.fragments;

import app.coroutine.FileNameFunction;
import app.dashboard2.ComposeContent;
import app.ui11.DispatchingFunction;

import com.google.common.util.concurrent.ListenableFuture;

import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import app.task3.w_2;

import u8.s;

public final class DispatchFunction implements Function1 {
    public final int actionId;
    public final Object first;
    public final Object second;
    
    public DispatchFunction(int phase, Object first, Object second) {
        this.actionId = phase;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object object) {
        switch (actionId) {
            case 0: 
                int i = ((Number) object).intValue();
                ComposeContent content = (ComposeContent) first;
                // For example, argument 2 with list [a, b, c] calls content.invoke(2, c); an index
                // outside the list throws from get.
                return content.invoke(i, ((List) second).get(i));
                
            case 1: 
                int index0 = ((Number) object).intValue();
                FileNameFunction fileNameFunction0 = (FileNameFunction) first;
                ArrayList items0 = (ArrayList) second;
                // Cases 1 and 2 run the same lookup and pass only the element, not the index.
                return fileNameFunction0.invoke(((ArrayList) items0).get(index0));
            
            case 2: 
                int index1 = ((Number) object).intValue();
                FileNameFunction fileNameFunction1 = (FileNameFunction) first;
                ArrayList items1 = (ArrayList) second;
                return fileNameFunction1.invoke(((ArrayList) items1).get(index1));
                
            case 3:
                // Every throwable ends with the future cancelled without interrupting a running
                // task; only an s also stores its reason a.
                Throwable throwable3 = (Throwable) object;
                // keep the stop reason of the first failure only
                if (throwable3 instanceof s) {
                    w_2 reporter3 = (w_2) first;
                    int reason3 = ((s) throwable3).a;
                    // compareAndSet writes only while the value is still -256, so a later failure
                    // cannot replace a reason already stored.
                    reporter3.c.compareAndSet(-256, reason3);
                }
                ((ListenableFuture) second).cancel(false);
                return Unit.INSTANCE;
            
            case 4: 
                int index4 = ((Number) object).intValue();
                DispatchingFunction currentObject4 = (DispatchingFunction) first;
                List items4 = (List) second;
                return currentObject4.invoke(index4, items4.get(index4));
                
            case 5: 
                y1.j_2 authHost5 = (y1.j_2) object;
                long id5;
                Object lockObj5 = y1.l_2.c;
                synchronized (lockObj5) {
                    // The counter is read and incremented under the shared lock, so concurrent
                    // calls get distinct ids.
                    id5 = y1.l_2.e++;
                }
                Function1 daysMapper5 = (Function1) first;
                Function1 staticReportGenerator5 = (Function1) second;     
                return new y1.b_2(id5, authHost5, daysMapper5, staticReportGenerator5);
            
            default:    
                // Behaves like case 4: the index and the element go to the DispatchingFunction.
                int index6 = ((Number) object).intValue();
                DispatchingFunction currentObject6 = (DispatchingFunction) first;
                List items6 = (List) second;
                return currentObject6.invoke(index6, items6.get(index6));
        }
    }
}
