/*
 * Turns widget chains into constraints on a shared LinearSystem, one axis per call. applyChains
 * picks the container's horizontal or vertical chain list, calls prepare on each chain and hands
 * the selected ones to applyChain with a dimension index (0 or 1) and an anchor offset (0 or 2).
 * mListAnchors[offset] is a widget's begin side and mListAnchors[offset + 1] its end side.
 * applyChain links neighbours, pins the chain ends, ties weighted widgets by ratio rows, then adds
 * centering that depends on the head widget's chain style (0, 1 or 2).
 */
package constraint;

import solver.LinearSystem;
import solver.SolverRow;
import solver.SolverVariable;

import java.util.ArrayList;

public class ConstraintChainSolver {

    /**
     * horizontal == 0 selects the horizontal chains and anchor offset 0; any other value selects
     * the vertical chains and offset 2. The same horizontal value is passed on as applyChain's
     * dimension index.
     */
    public static void applyChains(ConstraintContainer constraintWidgetContainer, LinearSystem linearSystem, ArrayList<ConstraintWidget> arrayList, int horizontal) {
        ChainInfo[] chainInfos;
        int chainCount;
        int orientation;
        int offset = 0;
        if (horizontal == 0) {
            chainCount = constraintWidgetContainer.horizontalChainCount;
            chainInfos = constraintWidgetContainer.horizontalChains;
            orientation = 0;
        } else {
            chainCount = constraintWidgetContainer.verticalChainCount;
            chainInfos = constraintWidgetContainer.verticalChains;
            orientation = 2;
        }
        while (offset < chainCount) {
            ChainInfo chainInfo = chainInfos[offset];
            // prepare runs on every chain, including chains the filter below skips.
            chainInfo.prepare();
            // A null list applies every chain. Otherwise a chain is applied only when its first
            // widget is in the list: a list holding just widget W applies only the chain that
            // starts at W.
            if (arrayList == null || arrayList.contains(chainInfo.firstWidget)) {
                applyChain(constraintWidgetContainer, linearSystem, horizontal, orientation, chainInfo);
            }
            offset++;
        }
    }

    /**
     * applyChains passes its horizontal flag as orientation, which indexes per-dimension arrays,
     * and its anchor offset as offset.
     */
    public static void applyChain(ConstraintContainer constraintWidgetContainer, LinearSystem linearSystem, int orientation, int offset, ChainInfo chainInfo) {
        ConstraintWidget firstWidget = chainInfo.firstWidget;
        ConstraintWidget lastWidget = chainInfo.lastWidget;
        ConstraintWidget firstVisibleWidget = chainInfo.firstVisibleWidget;
        ConstraintWidget lastVisibleWidget = chainInfo.lastVisibleWidget;
        ConstraintWidget chainHead = chainInfo.headWidget;
        float totalWeight = chainInfo.totalWeight;
        // With a wrap-content container, extra constraints below keep every chain widget at or
        // after the container's begin, and the container's end at or after the chain's end.
        boolean isWrapContent = constraintWidgetContainer.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.WRAP_CONTENT;
        boolean isChainSpread;
        boolean isChainSpreadInside;
        boolean isChainPacked;
        // A style other than 0, 1 or 2 leaves all three flags false; centering is then added only
        // when there is a single visible widget.
        if (orientation == 0) {
            int style = chainHead.horizontalChainStyle;
            isChainSpread = style == 0;
            isChainSpreadInside = style == 1;
            isChainPacked = style == 2;
        } else {
            int style = chainHead.verticalChainStyle;
            isChainSpread = style == 0;
            isChainSpreadInside = style == 1;
            isChainPacked = style == 2;
        }

        // Walk the chain and constrain each widget's begin anchor to its target.
        ConstraintWidget widget = firstWidget;
        boolean done = false;
        while (!done) {
            ConstraintWidget next = null;
            ConstraintAnchor begin = widget.mListAnchors[offset];
            // Starting strength for the upper bound on this link: 1 in packed chains, 4 otherwise.
            // The lines below may raise it.
            int strength = isChainPacked ? 1 : 4;
            int margin = begin.getMargin();
            // True for a match-constraint widget whose resolved default on this axis is 0. In a
            // non-packed chain such a widget's upper bound uses strength 5.
            boolean isMatchZero = widget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                    && widget.mResolvedMatchConstraintDefault[orientation] == 0;
            // For every widget after the first, the target anchor's margin is added to this
            // widget's begin margin.
            if (begin.mTarget != null && widget != firstWidget) {
                margin += begin.mTarget.getMargin();
            }
            // Every packed-chain widget other than the first and the first visible gets strength 8
            // on both bounds of its link.
            if (isChainPacked && widget != firstWidget && widget != firstVisibleWidget) {
                strength = 8;
            }
            // Each link bounds the begin variable against the target plus margin from both sides,
            // via addGreaterThan and addLowerThan. Example: in a packed chain, the first visible
            // widget gets 6 below and 1 above, or 5 above when its dimension is fixed. Later
            // packed widgets get 8 on both sides, so the first visible widget is the one whose
            // offset gives way.
            if (begin.mTarget != null) {
                if (widget == firstVisibleWidget) {
                    linearSystem.addGreaterThan(begin.mSolverVariable, begin.mTarget.mSolverVariable, margin, 6);
                } else {
                    linearSystem.addGreaterThan(begin.mSolverVariable, begin.mTarget.mSolverVariable, margin, 8);
                }
                if (isMatchZero && !isChainPacked) {
                    strength = 5;
                }
                int lowerStrength = widget == firstVisibleWidget && isChainPacked && widget.isDimensionFixed(orientation) ? 5 : strength;
                linearSystem.addLowerThan(begin.mSolverVariable, begin.mTarget.mSolverVariable, margin, lowerStrength);
            }
            // Only widgets whose visibility is not 8 and that use match-constraint get the
            // end-not-before-begin bound, at strength 5. The bound keeping each begin at or after
            // the container's begin applies to every widget, at strength 8.
            if (isWrapContent) {
                if (widget.getVisibility() != 8 && widget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT) {
                    linearSystem.addGreaterThan(widget.mListAnchors[offset + 1].mSolverVariable, widget.mListAnchors[offset].mSolverVariable, 0, 5);
                }
                linearSystem.addGreaterThan(widget.mListAnchors[offset].mSolverVariable, constraintWidgetContainer.mListAnchors[offset].mSolverVariable, 0, 8);
            }
            // The next widget belongs to the chain only if it points back to this one.
            ConstraintAnchor nextAnchor = widget.mListAnchors[offset + 1].mTarget;
            if (nextAnchor != null) {
                ConstraintWidget nextOwner = nextAnchor.mOwner;
                ConstraintAnchor backAnchor = nextOwner.mListAnchors[offset].mTarget;
                if (backAnchor != null && backAnchor.mOwner == widget) {
                    next = nextOwner;
                }
            }
            if (next != null) {
                widget = next;
            } else {
                done = true;
            }
        }

        // Skipped when the last widget's end is unconnected. Otherwise the last visible widget's
        // end is tied to that target by an equality of strength 6. When the end targets the
        // container, it also gets an upper bound: strength 5 for a match-zero widget in a
        // non-packed chain, or 4 in a packed chain.
        if (lastVisibleWidget != null) {
            if (lastWidget.mListAnchors[offset + 1].mTarget != null) {
                ConstraintAnchor end = lastVisibleWidget.mListAnchors[offset + 1];
                if (lastVisibleWidget.mListDimensionBehaviors[orientation] == ConstraintWidget.DimensionBehaviour.MATCH_CONSTRAINT
                        && lastVisibleWidget.mResolvedMatchConstraintDefault[orientation] == 0
                        && !isChainPacked
                        && end.mTarget.mOwner == constraintWidgetContainer) {
                    linearSystem.addLowerThan(end.mSolverVariable, end.mTarget.mSolverVariable, -end.getMargin(), 5);
                } else if (isChainPacked && end.mTarget.mOwner == constraintWidgetContainer) {
                    linearSystem.addLowerThan(end.mSolverVariable, end.mTarget.mSolverVariable, -end.getMargin(), 4);
                }
                linearSystem.addEquality(end.mSolverVariable, lastWidget.mListAnchors[offset + 1].mTarget.mSolverVariable, -end.getMargin(), 6);
            }
        }

        // The container's end must reach at least the last widget's end plus its margin, at
        // strength 8.
        if (isWrapContent) {
            SolverVariable containerEnd = constraintWidgetContainer.mListAnchors[offset + 1].mSolverVariable;
            ConstraintAnchor lastEnd = lastWidget.mListAnchors[offset + 1];
            linearSystem.addGreaterThan(containerEnd, lastEnd.mSolverVariable, lastEnd.getMargin(), 8);
        }

        // Distribute weighted widgets relative to each other.
        ArrayList<ConstraintWidget> weightedWidgets = chainInfo.weightedWidgets;
        if (weightedWidgets != null) {
            int size = weightedWidgets.size();
            if (size > 1) {
                // The ratio denominator is the chain's total count when the chain is weighted and
                // not fixed, and the summed weight otherwise.
                float weightSum = chainInfo.weightedChain && !chainInfo.fixedChain ? chainInfo.totalCount : totalWeight;
                float previousWeight = 0.0f;
                ConstraintWidget previousMatch = null;
                for (int index = 0; index < size; index++) {
                    ConstraintWidget match = weightedWidgets.get(index);
                    float weight = match.mWeight[orientation];
                    // In a fixed chain, a negative weight caps the widget at zero size (end not
                    // after begin, strength 4) and leaves it out of the ratios. In any other chain
                    // it counts as weight 1.
                    if (weight < 0.0f) {
                        if (chainInfo.fixedChain) {
                            linearSystem.addLowerThan(match.mListAnchors[offset + 1].mSolverVariable, match.mListAnchors[offset].mSolverVariable, 0, 4);
                            continue;
                        }
                        weight = 1.0f;
                    }
                    // Zero weight collapses the widget at strength 8. It never becomes
                    // previousMatch, so ratio rows skip over it. Example: weights 1, 0, 2 give one
                    // row tying the first and third widgets with weights 1 and 2.
                    if (weight == 0.0f) {
                        linearSystem.addLowerThan(match.mListAnchors[offset + 1].mSolverVariable, match.mListAnchors[offset].mSolverVariable, 0, 8);
                    } else {
                        if (previousMatch != null) {
                            SolverVariable previousBegin = previousMatch.mListAnchors[offset].mSolverVariable;
                            SolverVariable previousEnd = previousMatch.mListAnchors[offset + 1].mSolverVariable;
                            SolverVariable currentBegin = match.mListAnchors[offset].mSolverVariable;
                            SolverVariable currentEnd = match.mListAnchors[offset + 1].mSolverVariable;
                            SolverRow createRow = linearSystem.createRow();
                            // Each row relates this widget's span to the previous weighted
                            // widget's span using both weights and weightSum, so n widgets with
                            // positive weights yield n - 1 rows.
                            createRow.initializeRatio(previousWeight, weightSum, weight, previousBegin, previousEnd, currentBegin, currentEnd);
                            linearSystem.addConstraint(createRow);
                        }
                        previousMatch = match;
                        previousWeight = weight;
                    }
                }
            }
        }

        if (firstVisibleWidget != null && (firstVisibleWidget == lastVisibleWidget || isChainPacked)) {
            // Packed chain, or a single visible widget: center it between the chain ends using the head's bias.
            ConstraintAnchor begin = firstWidget.mListAnchors[offset];
            ConstraintAnchor end = lastWidget.mListAnchors[offset + 1];
            // The outer targets come from the first and last chain widgets, whatever their
            // visibility, while the centered anchors belong to the first and last visible widgets.
            SolverVariable beginTarget = begin.mTarget != null ? begin.mTarget.mSolverVariable : null;
            SolverVariable endTarget = end.mTarget != null ? end.mTarget.mSolverVariable : null;
            begin = firstVisibleWidget.mListAnchors[offset];
            if (lastVisibleWidget != null) {
                end = lastVisibleWidget.mListAnchors[offset + 1];
            }
            // If either chain end is unconnected, no centering is added. The bias is the head
            // widget's bias for this axis, at strength 7.
            if (beginTarget != null && endTarget != null) {
                float bias = orientation == 0 ? chainHead.horizontalBiasPercent : chainHead.verticalBiasPercent;
                int beginMargin = begin.getMargin();
                int endMargin = end.getMargin();
                linearSystem.addCentering(begin.mSolverVariable, beginTarget, beginMargin, bias, endTarget, end.mSolverVariable, endMargin, 7);
            }
        } else if (isChainSpread && firstVisibleWidget != null) {
            int totalCount = chainInfo.totalCount;
            // Strength 8 applies only when visibleCount equals a positive totalCount, and 5
            // otherwise. Example: 3 widgets all visible give 8; with 2 visible they give 5.
            boolean applyFixedEquality = totalCount > 0 && chainInfo.visibleCount == totalCount;
            ConstraintWidget previousVisibleWidget = firstVisibleWidget;
            ConstraintWidget current = previousVisibleWidget;
            // Example: widgets A, B, C with B at visibility 8. A is centered between the first
            // widget's begin target and C's begin. C is then centered between A's end and the last
            // widget's end target. B gets no centering.
            while (current != null) {
                ConstraintWidget next = current.mNextChainWidget[orientation];
                // Widgets with visibility 8 are skipped here, so they never become current or
                // previousVisibleWidget.
                while (next != null && next.getVisibility() == 8) {
                    next = next.mNextChainWidget[orientation];
                }
                // A widget is centered when it has a visible successor or is the last visible
                // widget. Without a successor, its far side is the last widget's end target.
                if (next != null || current == lastVisibleWidget) {
                    ConstraintAnchor beginAnchor = current.mListAnchors[offset];
                    SolverVariable begin = beginAnchor.mSolverVariable;
                    SolverVariable beginTarget = beginAnchor.mTarget != null ? beginAnchor.mTarget.mSolverVariable : null;
                    // The near side is the previous visible widget's end. For the first visible
                    // widget, it is the first chain widget's begin target instead.
                    if (previousVisibleWidget != current) {
                        beginTarget = previousVisibleWidget.mListAnchors[offset + 1].mSolverVariable;
                    } else if (current == firstVisibleWidget) {
                        ConstraintAnchor firstTarget = firstWidget.mListAnchors[offset].mTarget;
                        beginTarget = firstTarget != null ? firstTarget.mSolverVariable : null;
                    }
                    int beginMargin = beginAnchor.getMargin();
                    int nextMargin = current.mListAnchors[offset + 1].getMargin();
                    ConstraintAnchor nextAnchor;
                    SolverVariable beginNext;
                    if (next != null) {
                        nextAnchor = next.mListAnchors[offset];
                        beginNext = nextAnchor.mSolverVariable;
                    } else {
                        nextAnchor = lastWidget.mListAnchors[offset + 1].mTarget;
                        beginNext = nextAnchor != null ? nextAnchor.mSolverVariable : null;
                    }
                    SolverVariable beginNextTarget = current.mListAnchors[offset + 1].mSolverVariable;
                    if (nextAnchor != null) {
                        nextMargin += nextAnchor.getMargin();
                    }
                    // The gap margin adds the previous visible widget's end margin to this begin
                    // margin. The first visible widget uses only its own begin margin, and the
                    // last visible widget uses only its own end margin on the far side.
                    int margin = beginMargin + previousVisibleWidget.mListAnchors[offset + 1].getMargin();
                    if (begin != null && beginTarget != null && beginNext != null && beginNextTarget != null) {
                        if (current == firstVisibleWidget) {
                            margin = firstVisibleWidget.mListAnchors[offset].getMargin();
                        }
                        linearSystem.addCentering(begin, beginTarget, margin, 0.5f, beginNext, beginNextTarget,
                                current == lastVisibleWidget ? lastVisibleWidget.mListAnchors[offset + 1].getMargin() : nextMargin,
                                applyFixedEquality ? 8 : 5);
                    }
                }
                if (current.getVisibility() != 8) {
                    previousVisibleWidget = current;
                }
                current = next;
            }
        } else if (isChainSpreadInside && firstVisibleWidget != null) {
            int totalCount = chainInfo.totalCount;
            // Same all-visible test as the spread branch, but the fallback strength is 4 instead
            // of 5.
            boolean applyFixedEquality = totalCount > 0 && chainInfo.visibleCount == totalCount;
            ConstraintWidget previousVisibleWidget = firstVisibleWidget;
            ConstraintWidget current = previousVisibleWidget;
            while (current != null) {
                ConstraintWidget next = current.mNextChainWidget[orientation];
                while (next != null && next.getVisibility() == 8) {
                    next = next.mNextChainWidget[orientation];
                }
                // Only inner widgets are centered here; the first and last visible widgets are
                // bounded after the loop. With next cleared, the far side becomes the last visible
                // widget's begin, measured against this widget's end.
                if (current != firstVisibleWidget && current != lastVisibleWidget && next != null) {
                    // Reaching the last visible widget also ends the walk.
                    if (next == lastVisibleWidget) {
                        next = null;
                    }
                    ConstraintAnchor beginAnchor = current.mListAnchors[offset];
                    SolverVariable begin = beginAnchor.mSolverVariable;
                    if (beginAnchor.mTarget != null) {
                        SolverVariable ownTarget = beginAnchor.mTarget.mSolverVariable;
                    }
                    SolverVariable beginTarget = previousVisibleWidget.mListAnchors[offset + 1].mSolverVariable;
                    int beginMargin = beginAnchor.getMargin();
                    int nextMargin = current.mListAnchors[offset + 1].getMargin();
                    ConstraintAnchor nextAnchor;
                    SolverVariable beginNextTarget;
                    SolverVariable beginNext;
                    if (next != null) {
                        nextAnchor = next.mListAnchors[offset];
                        beginNext = nextAnchor.mSolverVariable;
                        beginNextTarget = nextAnchor.mTarget != null ? nextAnchor.mTarget.mSolverVariable : null;
                    } else {
                        nextAnchor = lastVisibleWidget.mListAnchors[offset];
                        beginNext = nextAnchor != null ? nextAnchor.mSolverVariable : null;
                        beginNextTarget = current.mListAnchors[offset + 1].mSolverVariable;
                    }
                    if (nextAnchor != null) {
                        nextMargin += nextAnchor.getMargin();
                    }
                    int margin = previousVisibleWidget.mListAnchors[offset + 1].getMargin() + beginMargin;
                    int strength = applyFixedEquality ? 8 : 4;
                    if (begin != null && beginTarget != null && beginNext != null && beginNextTarget != null) {
                        linearSystem.addCentering(begin, beginTarget, margin, 0.5f, beginNext, beginNextTarget, nextMargin, strength);
                    }
                }
                if (current.getVisibility() != 8) {
                    previousVisibleWidget = current;
                }
                current = next;
            }
            // The outer visible widgets get only upper bounds against the chain's outer targets,
            // at strength 5, so the inner centering sets the spacing. A single visible widget is
            // instead centered between both targets at bias 0.5.
            ConstraintAnchor begin = firstVisibleWidget.mListAnchors[offset];
            ConstraintAnchor beginTarget = firstWidget.mListAnchors[offset].mTarget;
            ConstraintAnchor end = lastVisibleWidget.mListAnchors[offset + 1];
            ConstraintAnchor endTarget = lastWidget.mListAnchors[offset + 1].mTarget;
            if (beginTarget != null) {
                if (firstVisibleWidget != lastVisibleWidget) {
                    linearSystem.addLowerThan(begin.mSolverVariable, beginTarget.mSolverVariable, begin.getMargin(), 5);
                } else if (endTarget != null) {
                    linearSystem.addCentering(begin.mSolverVariable, beginTarget.mSolverVariable, begin.getMargin(), 0.5f, end.mSolverVariable, endTarget.mSolverVariable, end.getMargin(), 5);
                }
            }
            if (endTarget != null && firstVisibleWidget != lastVisibleWidget) {
                linearSystem.addLowerThan(end.mSolverVariable, endTarget.mSolverVariable, -end.getMargin(), 5);
            }
        }

        // In spread and spread-inside chains with two or more visible widgets, the whole visible
        // span is centered between the outer targets at bias 0.5, strength 5.
        if ((isChainSpread || isChainSpreadInside) && firstVisibleWidget != null && firstVisibleWidget != lastVisibleWidget) {
            ConstraintAnchor begin = firstVisibleWidget.mListAnchors[offset];
            // Reached with a null lastVisibleWidget only when firstVisibleWidget is set, so it
            // falls back to the first visible widget.
            if (lastVisibleWidget == null) {
                lastVisibleWidget = firstVisibleWidget;
            }
            ConstraintAnchor end = lastVisibleWidget.mListAnchors[offset + 1];
            SolverVariable beginTarget = begin.mTarget != null ? begin.mTarget.mSolverVariable : null;
            SolverVariable endTarget = end.mTarget != null ? end.mTarget.mSolverVariable : null;
            // When widgets follow the last visible one, the far target is the last chain widget's
            // end target rather than the last visible widget's own target.
            if (lastWidget != lastVisibleWidget) {
                ConstraintAnchor realEndTarget = lastWidget.mListAnchors[offset + 1].mTarget;
                endTarget = realEndTarget != null ? realEndTarget.mSolverVariable : null;
            }
            if (firstVisibleWidget == lastVisibleWidget) {
                end = firstVisibleWidget.mListAnchors[offset + 1];
            }
            if (beginTarget != null && endTarget != null) {
                int beginMargin = begin.getMargin();
                int endMargin = lastVisibleWidget.mListAnchors[offset + 1].getMargin();
                linearSystem.addCentering(begin.mSolverVariable, beginTarget, beginMargin, 0.5f, endTarget, end.mSolverVariable, endMargin, 5);
            }
        }
    }
}
